package com.selvavik.hotel.protocol;

/**
 * One request parameter. A null value is left out of the request.
 */
public class NameValue {
    private String name;
    private Object value;

    public NameValue() {
    }

    public NameValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
