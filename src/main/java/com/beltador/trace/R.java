package com.beltador.trace;

public final class R {
    private R() {
    }

    public final static class string {
        public static int app_name = 2131623986;
        private string() {
        }
    }
}
