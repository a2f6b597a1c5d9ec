package com.selvavik.hotel.webhacker.lua;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import com.selvavik.hotel.utility.Base64;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class DesEncryptFunction extends JavaFunction {
    public DesEncryptFunction(LuaState luaState) {
        super(luaState);
    }

    @Override // org.keplerproject.luajava.JavaFunction
    public final int execute() {
        String plain = this.L.toString(2);
        String type = this.L.toString(3);
        String key = this.L.toString(4);
        try {
            if ("des".equals(type)) {
                byte[] plainByte = plain.getBytes();
                byte[] keyByte = key.getBytes();
                SecureRandom sr = new SecureRandom();
                DESKeySpec dks = new DESKeySpec(keyByte);
                SecretKey securekey = SecretKeyFactory.getInstance("DES").generateSecret(dks);
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
                byte[] encryptByte = cipher.doFinal(plainByte);
                plain = new String(Base64.encode(encryptByte));
            }
            this.L.pushString(plain);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }
}
