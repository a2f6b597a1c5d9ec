// Stand-in for LuaJava's LuaStateFactory (see LuaState: a facade over luaj-jse).
package org.keplerproject.luajava;

public final class LuaStateFactory {
    private LuaStateFactory() {
    }

    public static LuaState newLuaState() {
        return new LuaState();
    }
}
