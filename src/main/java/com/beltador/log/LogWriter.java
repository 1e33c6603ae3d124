package com.beltador.log;

/** Where the SDK's log lines are written. */
public interface LogWriter {
    void write(String log);

    void close();
}
