/*
 * Wraps a java.io.File as a Resource so callers can size, open, test and reach related files. The
 * child and sibling lookups resolve names against this file's directory and return new instances
 * that keep a reference to the one they were made from. Equality and hashing follow the wrapped
 * File.
 */
package com.belmeza.file;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Resource backed by a local file
 *
 */
public class LocalFile implements Resource {


    private final File file;
    private final String path;

    private final LocalFile parent;

    public LocalFile(String path) {
        this.file = new File(path);
        // The path is kept exactly as given, not made absolute or canonical.
        this.path = path;
        this.parent = null;
    }

    public LocalFile(File file) {
        this.file = file;
        this.path = file.getPath();
        this.parent = null;
    }

    /**
     * Used by child and sibling, where path holds only the relative name that was passed in, not
     * the resolved full path.
     */
    private LocalFile(LocalFile parent, File file,String path) {
        this.file = file;
        this.path = path;
        this.parent = parent;
    }

    @Override
    public String toString() {
        return canonicalPathOrName();
    }

    @Override
    public long length() {
        if (file == null) {
            return 0L;
        }
        else {
            return file.length();
        }
    }

    @Override
    public InputStream open() throws FileNotFoundException {
        if (file == null) {
            return null;
        }
        else {
            // The caller owns the returned stream and must close it.
            return new BufferedInputStream(new FileInputStream(file));
        }
    }

    @Override
    public Resource child(String childPath) {
        if (file == null) {
            return null;
        }
        else {
            File childFile = null;
            // A directory resolves the name inside itself, while a plain file resolves it in its
            // own directory, so child "c.png" of "a/b.txt" becomes "a/c.png". A file with no
            // parent directory resolves the name on its own.
            if (file.isDirectory() == true) {
                childFile = new File(file, childPath);
            }
            else {
                // Sibling in the same dir
                childFile = new File(file.getParentFile(), childPath);
            }

            return new LocalFile(this,childFile,childPath);
        }
    }

    @Override
    public Resource sibling(String name) {
        if (file == null) {
            return new LocalFile(name);
        }
        else {
            // Unlike child, this resolves against the parent directory even when this file is
            // itself a directory.
            File newFile = new File(file.getParentFile(), name);
            return new LocalFile(this,newFile,name);
        }
    }

    @Override
    public boolean exists() {
        return file == null ? false : file.exists();
    }

    public File getFile() {
        return file;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object obj) {
        // File equality compares pathnames as written, so "a/../b" and "b" are not equal.
        if (obj instanceof LocalFile) {
            return file.equals(((LocalFile)obj).file);
        }
        else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

    /**
     * Falls back to the bare file name when the canonical path cannot be resolved.
     */
    public String canonicalPathOrName() {
        if (file != null) {
            try {
                return file.getCanonicalPath();
            } catch (IOException ex) {
                return file.getName();
            }
        }
        else {
            return path;
        }
    }
}
