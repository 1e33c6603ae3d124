package com.beltador.login.tlog;

/** The internal tlog route's params: the record's name, its part event, its format and parameters. */
public class TlogParams {
    public String name;
    public String partEvent;
    public String format;
    public Object parameters;
}
