/*
 * Immutable value holding one expected expansion file's kind, version and byte size, all fixed at
 * construction.
 */
package com.lorriria.driverlibrary.obb;

/**
 * An expansion file the app expects: main or patch, the version it was uploaded with, its size.
 */
public class XAPKFile {
    public final boolean isBase;
    public final int fileVersion;
    public final long fileSize;

    public XAPKFile(boolean isBase, int fileVersion, long fileSize) {
        this.isBase = isBase;
        this.fileVersion = fileVersion;
        this.fileSize = fileSize;
    }
}
