-- Scripts of the stand-in chain "001" (ChainSite), served zipped by the backend stand-in at
-- /luacfg/<version>/chain001.zip; the backend puts CHAIN_URL = "<the site's address>" before this.
local FORM = '{"Content-Type":"application/x-www-form-urlencoded; charset=UTF-8"}'

local function esc(s)
  return (string.gsub(s or "", "[^A-Za-z0-9_%.%-]", function(c) return string.format("%%%02X", string.byte(c)) end))
end

local function field(json, name)
  return string.match(json, '"' .. name .. '":"?([^",}]*)"?')
end

local function post(path, body)
  local r = http_request(CHAIN_URL .. path, "POST", FORM, body)
  local text = r.string or ""
  return field(text, "code"), field(text, "msg") or "网络异常，请稍后重试", text
end

local function keep_member(text)
  set_value("cardNo", field(text, "cardNo"))
  set_value("name", field(text, "name"))
  set_value("mobile", field(text, "mobile"))
  set_value("logintype", "member")
  set_value("session.logintype", "member")
  set_value("session.cardno", field(text, "cardNo"))
  set_value("session.name", field(text, "name"))
  set_value("session.mobile", field(text, "mobile"))
end

function get_captcha()
  local r = http_request(CHAIN_URL .. "/captcha", "GET", "{}", "")
  if r.statuscode ~= "200" then return 0, "验证码获取失败" end
  set_value("vcodeImage", r.bytes, "byte")
  return 1, ""
end

function send_sms()
  local code, msg = post("/sms", "mobile=" .. esc(get_value("mobile")))
  return code == "0" and 1 or 0, msg
end

function login()
  local user = get_value("username")
  if user == "" then return 0, "请输入会员卡号或手机号" end
  local code, msg, text = post("/login", "username=" .. esc(user) .. "&password=" .. esc(get_value("passwd"))
      .. "&captcha=" .. esc(get_value("vcode")))
  if code ~= "0" then return 0, msg end
  keep_member(text)
  return 1, msg
end

function register()
  local code, msg, text = post("/register", "mobile=" .. esc(get_value("mobile")) .. "&smscode=" .. esc(get_value("smscode"))
      .. "&password=" .. esc(get_value("passwd")) .. "&name=" .. esc(get_value("name")))
  if code ~= "0" then return 0, msg end
  keep_member(text)
  return 1, msg
end

function query_rooms()
  local hid = get_value("hotel")
  local r = http_request(CHAIN_URL .. "/rooms?hotel=" .. esc(hid) .. "&checkin=" .. esc(get_value("checkin"))
      .. "&checkout=" .. esc(get_value("checkout")), "GET", "{}", "")
  local text = r.string or ""
  if field(text, "code") ~= "0" then return 0, field(text, "msg") end
  local rooms = {}
  for room in string.gmatch(text, '{[^{}]*"roomId"[^{}]*}') do
    rooms[#rooms + 1] = room
  end
  local answer = call_web_func("roomstatus", '{"hid":"' .. hid .. '","rooms":[' .. table.concat(rooms, ",") .. ']}')
  if answer and string.find(answer, '"stat":1', 1, true) then
    set_value("grabStat", "1")
  end
  return 1, ""
end

function verify_order()
  local room = get_value("roomId")
  local r = http_request(CHAIN_URL .. "/rooms?hotel=" .. esc(get_value("hotelid")) .. "&checkin=" .. esc(get_value("checkin"))
      .. "&checkout=" .. esc(get_value("checkout")), "GET", "{}", "")
  local text = r.string or ""
  if field(text, "code") ~= "0" then return 0, field(text, "msg") end
  for one in string.gmatch(text, '{[^{}]*"roomId"[^{}]*}') do
    if field(one, "roomId") == room then
      if tonumber(field(one, "left")) <= 0 then return 0, "该房型已订完" end
      set_value("price_total", tostring(tonumber(field(one, "total")) * tonumber(get_value("roomcount"))))
      set_value("roomNum", field(one, "left"))
      set_value("session.guestname", get_value("session.name"))
      local coupon = field(text, "coupon")
      if coupon then
        set_value("canUseCoupon", "1")
        set_value("cashAmount", coupon)
        set_value("hint", "会员立减" .. coupon .. "元券")
      end
      return 1, ""
    end
  end
  return 0, "该房型不存在"
end

function create_order()
  local code, msg, text = post("/order/create", "hotel=" .. esc(get_value("hotelid")) .. "&room=" .. esc(get_value("roomId"))
      .. "&checkin=" .. esc(get_value("checkin")) .. "&checkout=" .. esc(get_value("checkout"))
      .. "&guest=" .. esc(get_value("guestname")) .. "&phone=" .. esc(get_value("contactphone"))
      .. "&card=" .. esc(get_value("creditCardNumber")))
  if code ~= "0" then return 0, msg end
  set_value("order_id", field(text, "orderNo"))
  set_value("orderStatus", field(text, "status"))
  return 1, msg
end

function query_order()
  local code, msg, text = post("/order/query", "orderNo=" .. esc(get_value("order_id")))
  if code ~= "0" then return 0, msg end
  set_value("orderStatus", field(text, "status"))
  return 1, ""
end

-- the Alipay client link of an order of this site, which the app hands to the pay service
function pay_qrcode()
  local order = get_value("order_id")
  if order == "" then return 0, "订单不存在" end
  set_value("alipay_client_url", CHAIN_URL .. "/pay?orderNo=" .. esc(order) .. "&amount=" .. esc(get_value("pay_total_price")))
  return 1, ""
end
