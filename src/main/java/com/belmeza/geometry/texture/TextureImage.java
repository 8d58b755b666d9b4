/*
 * Holds a texture file's bytes together with a hash string used as its id, its file name and the
 * name's extension. load reads a file fully into a buffer and hashes its canonical path, while
 * read drains a stream and hashes the given file name. In both cases the hash comes from a name,
 * not from the bytes.
 */
package com.belmeza.geometry.texture;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TextureImage {

    private final String hash;
    private final String extension;
    private final String fileName;

    private final ByteBuffer data;

    public TextureImage(String hash, String fileName, ByteBuffer data) {
        this.hash = hash;
        this.fileName = fileName;
        this.data = data;

        int sep = 0;

        final int len = fileName.length();

        // Examples: "wood.png" gives "png"; "README" has no dot, so sep becomes 0 and the
        // extension is empty; "file." ends in a dot, so sep equals len and the extension is empty
        // too; ".hidden" gives "hidden".
        sep = fileName.lastIndexOf('.');
        sep += 1;

        extension = sep != 0 && sep != len ? fileName.substring(sep) : "";
    }

    public String getHash() {
        return hash;
    }

    public String getExtension() {
        return extension;
    }

    public ByteBuffer getData() {
        return data;
    }

    @Override
    public String toString() {
        return String.format("WTexureImage(id=%s; filename=%s; ext=%s; data.size=%d)",
                hash, fileName, extension, data.capacity());
    }

    public static String hashFile(File file) {
        String canon = null;
        try {
            canon = file.getCanonicalPath();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        // Falls back to the absolute path when the canonical path cannot be resolved.
        if (canon == null) {
            canon = file.getAbsolutePath();
        }

        return md5(canon);
    }

    public static String md5(String s) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return null;
        }

        // getBytes uses the platform default charset, so the same path can hash differently on
        // platforms whose defaults differ.
        byte[] hash = digest.digest(s.getBytes());

        StringBuilder hex = new StringBuilder();
        for (int i = 0, n = hash.length; i < n; i++) {
            int h = hash[i];
            // Masking after the shift makes negative bytes give two hex digits, for example -1
            // gives "ff". The result is 32 lowercase hex characters, or null when MD5 is
            // unavailable.
            hex.append(Character.forDigit((h >> 4) & 0xF, 16));
            hex.append(Character.forDigit((h) & 0xF, 16));
        }

        return hex.toString();
    }

    public static TextureImage load(File file) throws IOException {
        //Read the data in the file
        long size = file.length();

        // ByteBuffer sizes are int, so longer files are rejected.
        if (size > Integer.MAX_VALUE) {
            throw new IOException("Texture file is too big: " + file);
        }

        int isize = (int) size;
        ByteBuffer data = ByteBuffer.allocate(isize);

        FileInputStream fileIn = new FileInputStream(file);
        DataInputStream dataIn = new DataInputStream(fileIn);

        byte[] bb = new byte[8192];
        int read;
        for (int i = 0; i < isize; i += bb.length) {
            read = Math.min(bb.length, isize - i);
            // readFully throws EOFException if the file yields fewer bytes than its reported
            // length; after the loop the buffer's position sits at its end.
            dataIn.readFully(bb, 0, read);
            data.put(bb, 0, read);
        }

        fileIn.close();

        String hash = hashFile(file);
        String fileName = file.getName();

        //Build the image object
        return new TextureImage(hash, fileName, data);
    }

    public static TextureImage read(InputStream in, String filename) throws IOException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] bb = new byte[8192];
        int read;

        while ((read = in.read(bb)) != -1) {
            baos.write(bb, 0, read);
        }

        String hash = md5(filename);
        // wrap leaves the position at 0, with capacity equal to the number of bytes read.
        ByteBuffer data = ByteBuffer.wrap(baos.toByteArray());

        return new TextureImage(hash, filename, data);
    }
}
