// Stand-in for LuaJava's LuaState (a JNI binding of the C Lua interpreter, not served): a facade
// over the pure-Java Lua of org.luaj:luaj-jse, which does the real work. It emulates the C API's
// value stack: each call of a JavaFunction from Lua gets its own frame [function, args...], and
// index 1 is the frame's first slot, -1 its top.
package org.keplerproject.luajava;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.compiler.LuaC;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class LuaState {
    public static final int LUA_REGISTRYINDEX = -10000;
    private static final int LUA_MULTRET = -1;
    private static final int LUA_ERRRUN = 2;
    private static final int LUA_ERRSYNTAX = 3;

    private Globals globals;
    private final LuaTable registry = new LuaTable();
    private final Deque<List<LuaValue>> frames = new ArrayDeque<List<LuaValue>>();

    LuaState() {
        globals = new Globals();
        LoadState.install(globals);
        LuaC.install(globals);
        frames.push(new ArrayList<LuaValue>());
    }

    /**
     * Loads the standard libraries, with the Lua 5.1 names scripts for LuaJava use:
     * package.loaders, loadstring, unpack, and the registry's _LOADED.
     */
    public void openLibs() {
        globals = JsePlatform.standardGlobals();
        LuaValue pkg = globals.get("package");
        pkg.set("loaders", pkg.get("searchers"));
        globals.set("loadstring", globals.get("load"));
        globals.set("unpack", globals.get("table").get("unpack"));
        registry.set("_LOADED", pkg.get("loaded"));
    }

    public void close() {
        frames.clear();
        frames.push(new ArrayList<LuaValue>());
    }

    private List<LuaValue> frame() {
        return frames.peek();
    }

    private LuaValue at(int idx) {
        if (idx == LUA_REGISTRYINDEX) {
            return registry;
        }
        List<LuaValue> f = frame();
        int i = idx > 0 ? idx - 1 : f.size() + idx;
        return i >= 0 && i < f.size() ? f.get(i) : LuaValue.NIL;
    }

    private void push(LuaValue v) {
        frame().add(v == null ? LuaValue.NIL : v);
    }

    private LuaValue pop() {
        List<LuaValue> f = frame();
        return f.isEmpty() ? LuaValue.NIL : f.remove(f.size() - 1);
    }

    private void pushAll(Varargs values, int count) {
        int n = count == LUA_MULTRET ? values.narg() : count;
        for (int i = 1; i <= n; i++) {
            push(values.arg(i));
        }
    }

    private static LuaValue errorValue(LuaError e) {
        LuaValue msg = e.getMessageObject();
        return msg != null && !msg.isnil() && !msg.isstring() ? msg : LuaValue.valueOf(String.valueOf(e.getMessage()));
    }

    public int getTop() {
        return frame().size();
    }

    public void setTop(int idx) {
        List<LuaValue> f = frame();
        int n = idx >= 0 ? idx : f.size() + idx + 1;
        while (f.size() > n) {
            f.remove(f.size() - 1);
        }
        while (f.size() < n) {
            f.add(LuaValue.NIL);
        }
    }

    /** The string at idx, or a number as its string; null for any other value. */
    public String toString(int idx) {
        LuaValue v = at(idx);
        return v.isstring() ? v.tojstring() : null;
    }

    public boolean toBoolean(int idx) {
        return at(idx).toboolean();
    }

    LuaObject getLuaObject(int idx) {
        return new LuaObject(at(idx));
    }

    public void pushString(String s) {
        push(s == null ? LuaValue.NIL : LuaValue.valueOf(s));
    }

    public void pushNumber(double d) {
        push(LuaValue.valueOf(d));
    }

    public void pushValue(int idx) {
        push(at(idx));
    }

    public void newTable() {
        push(new LuaTable());
    }

    public void pushJavaFunction(final JavaFunction function) {
        push(new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                List<LuaValue> f = new ArrayList<LuaValue>();
                f.add(this);
                for (int i = 1; i <= args.narg(); i++) {
                    f.add(args.arg(i));
                }
                frames.push(f);
                try {
                    int n = Math.min(function.execute(), f.size());
                    return LuaValue.varargsOf(f.subList(f.size() - n, f.size()).toArray(new LuaValue[n]));
                } catch (LuaException e) {
                    throw new LuaError(e.getMessage());
                } finally {
                    frames.pop();
                }
            }
        });
    }

    /** t[k] = v, where t is at idx, v the top value and k the one below it; pops both. */
    public void setTable(int idx) {
        LuaValue table = at(idx);
        LuaValue value = pop();
        LuaValue key = pop();
        table.set(key, value);
    }

    public void getField(int idx, String key) {
        push(at(idx).get(key));
    }

    /** t[key] = top value, where t is at idx; pops the value. */
    public void setField(int idx, String key) {
        LuaValue table = at(idx);
        table.set(key, pop());
    }

    public void getGlobal(String name) {
        push(globals.get(name));
    }

    public void setGlobal(String name) {
        globals.set(name, pop());
    }

    /**
     * Runs the chunk. Returns 0 with all its results pushed, or LUA_ERRSYNTAX / LUA_ERRRUN with
     * the error message pushed.
     */
    public int LdoString(String str) {
        LuaValue chunk;
        try {
            chunk = globals.load(str, "string");
        } catch (LuaError e) {
            push(errorValue(e));
            return LUA_ERRSYNTAX;
        }
        try {
            pushAll(chunk.invoke(), LUA_MULTRET);
            return 0;
        } catch (LuaError e) {
            push(errorValue(e));
            return LUA_ERRRUN;
        }
    }

    /** Raises the top value as a Lua error. */
    public int error() {
        throw new LuaError(pop());
    }
}
