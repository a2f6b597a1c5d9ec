// Stand-in for LuaJava's JavaFunction (see LuaState: a facade over luaj-jse). When Lua calls
// it, index 1 of L's stack is the function itself and the arguments start at 2; execute returns
// how many of the top values are its results.
package org.keplerproject.luajava;

public abstract class JavaFunction {
    protected LuaState L;

    public JavaFunction(LuaState L) {
        this.L = L;
    }

    public abstract int execute() throws LuaException;

    public LuaObject getParam(int idx) {
        return L.getLuaObject(idx);
    }

    /** Makes the function the Lua global of that name. */
    public void register(String name) {
        L.pushJavaFunction(this);
        L.setGlobal(name);
    }
}
