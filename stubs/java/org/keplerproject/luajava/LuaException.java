// Stand-in for LuaJava's LuaException (see LuaState: a facade over luaj-jse).
package org.keplerproject.luajava;

public class LuaException extends Exception {
    public LuaException(String message) {
        super(message);
    }

    public LuaException(Exception cause) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
    }
}
