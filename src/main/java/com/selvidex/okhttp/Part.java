/*
 * An immutable form field made of a key and either a text value or a file. The constructor chosen
 * decides which one is set, and the other stays null. HttpRequest reads the value for params and
 * the file for files.
 */
package com.selvidex.okhttp;

import java.io.File;

/**
 * One form field: a text value or a file, never both.
 */
public class Part {
    private final String key;
    private final String value;
    private final File file;

    public Part(String key, String value) {
        this.key = key;
        this.value = value;
        this.file = null;
    }

    public Part(String key, File file) {
        this.key = key;
        this.value = null;
        this.file = file;
    }

    String getKey() {
        return key;
    }

    String getValue() {
        return value;
    }

    File getFile() {
        return file;
    }
}
