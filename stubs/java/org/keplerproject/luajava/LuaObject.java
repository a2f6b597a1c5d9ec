// Stand-in for LuaJava's LuaObject (see LuaState: a facade over luaj-jse): a Lua value taken
// from the stack.
package org.keplerproject.luajava;

import org.luaj.vm2.LuaValue;

public class LuaObject {
    private final LuaValue value;

    LuaObject(LuaValue value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value.tojstring();
    }
}
