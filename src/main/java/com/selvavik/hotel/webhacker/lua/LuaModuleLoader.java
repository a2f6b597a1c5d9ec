package com.selvavik.hotel.webhacker.lua;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.http.HttpClient;
import com.selvavik.hotel.http.exception.BadNetworkException;
import com.selvavik.hotel.http.exception.ResponseException;
import com.selvavik.hotel.protocol.BaseProtocol;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.HttpTaskConfigManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

public final class LuaModuleLoader extends JavaFunction {
    private static final Object sentinel;
    HttpTask host;
    String moduleName;

    static {
        sentinel = "Sentinel";
    }

    private LuaModuleLoader(LuaState luaState) {
        super(luaState);
    }

    public LuaModuleLoader(LuaState luaState, String moduleName, HttpTask host) {
        super(luaState);
        this.moduleName = moduleName;
        this.host = host;
    }

    @Override // org.keplerproject.luajava.JavaFunction
    public final int execute() throws LuaException {
        String modName = this.L.toString(-1);
        try {
            return loadModule(this.L, modName, this.host, this.moduleName);
        } catch (Exception e) {
            throw new LuaException(e);
        }
    }

    public final void register2(LuaState L) {
        new LuaLoadFunction(L, this.moduleName, this.host).register("loadfile");
        new LuaLoadFunction(L, this.moduleName, this.host).register("require");
        LuaModuleLoader loader = new LuaModuleLoader(L, this.moduleName, this.host);
        L.pushJavaFunction(loader);
        L.getGlobal("package");
        L.getField(-1, "loaders");
        L.pushNumber(2.0d);
        L.pushValue(-4);
        L.setTable(-3);
        L.pushString("android");
        L.setGlobal("platform");
    }

    public static int loadModule(LuaState L, String modname, HttpTask host2, String moduleName2) throws BadNetworkException, ResponseException, IOException {
        try {
            return L.LdoString(readSource(modname, host2, moduleName2));
        } catch (Exception e) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(stream));
            L.pushString("Cannot load module " + modname + ":\n" + stream.toString());
            throw e;
        }
    }

    public static String readSource(String modname, HttpTask host2, String moduleName2) throws BadNetworkException, ResponseException, IOException {
        if (TextUtils.isEmpty(modname)) {
            return "";
        }
        if (modname.endsWith(".lua")) {
            modname = modname.substring(0, modname.indexOf(".lua"));
        }
        try {
            JSONObject configs = HttpTaskConfigManager.getInstance(InnmallApp.getInstance()).getAllConfigs(host2);
            if (configs != null) {
                JSONObject info = configs.getJSONObject(moduleName2);
                if (info != null && info.containsKey("lua_dependencies")) {
                    JSONArray dependencies = info.getJSONArray("lua_dependencies");
                    if (dependencies != null && dependencies.size() > 0) {
                        for (int i = 0; i < dependencies.size(); i++) {
                            JSONObject obj = dependencies.getJSONObject(i);
                            String name = obj.getString("name");
                            String versionInTuyun = obj.getString("version");
                            String versionInDevice = PrefsUtil.getSettingIn(InnmallApp.getInstance(), "common_setting", name, "");
                            if (CommonUtils.compareVersion(versionInTuyun, versionInDevice) > 0) {
                                byte[] data = HttpClient.getInstance().get(BaseProtocol.buildUrl("/luacfg/" + versionInTuyun + "/" + name), null).readBytes();
                                ZipInputStream zipInputStream = new ZipInputStream(new ByteArrayInputStream(data));
                                try {
                                    ZipEntry zipEntry = zipInputStream.getNextEntry();
                                    while (zipEntry != null) {
                                        if (!zipEntry.isDirectory()) {
                                            String zipEntryName = zipEntry.getName();
                                            if (zipEntryName != null && zipEntryName.startsWith("__MACOSX")) {
                                                zipEntry = zipInputStream.getNextEntry();
                                                continue;
                                            } else {
                                                if (zipEntryName.contains("/")) {
                                                    zipEntryName = zipEntryName.substring(zipEntryName.lastIndexOf("/") + 1);
                                                }
                                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                                byte[] buf = new byte[1024];
                                                while (true) {
                                                    int readBytes = zipInputStream.read(buf);
                                                    if (readBytes == -1) {
                                                        break;
                                                    }
                                                    bos.write(buf, 0, readBytes);
                                                }
                                                byte[] contentBytes = bos.toByteArray();
                                                File dirFiles = new File(InnmallApp.getInstance().getFilesDir(), "/" + "lua" + "/");
                                                if (!dirFiles.exists()) {
                                                    dirFiles.mkdirs();
                                                }
                                                File fileOut = new File(dirFiles, zipEntryName);
                                                FileOutputStream fos = new FileOutputStream(fileOut);
                                                fos.write(contentBytes, 0, contentBytes.length);
                                                fos.close();
                                            }
                                        }
                                        zipEntry = zipInputStream.getNextEntry();
                                    }
                                    PrefsUtil.putSettingIn(InnmallApp.getInstance(), "common_setting", name, versionInTuyun);
                                } catch (Exception e) {
                                    LogUtil.logError("lua", "checkupdate error:" + e);
                                    throw e;
                                } finally {
                                    zipInputStream.close();
                                }
                            }
                        }
                    }
                }
            }
            File f = new File(InnmallApp.getInstance().getFilesDir(), "/" + "lua" + "/" + modname + ".lua");
            if (f.exists()) {
                return CommonUtils.streamToString(new FileInputStream(f));
            }
            return CommonUtils.streamToString(InnmallApp.getInstance().getAssets().open("lua/" + modname + ".lua"));
        } catch (Exception e2) {
            LogUtil.logError("lua", "getFileContent error :" + e2);
            host2.appendError((JSONObject) null, "load " + modname + " error:" + e2);
            throw e2;
        }
    }
}
