/*
 * Decodes big-endian values from a DataInputStream: length-prefixed strings, points of three
 * doubles, and raw byte blocks copied into direct buffers. Each call consumes exactly the bytes it
 * decodes, so the methods must be called in the order the data was written.
 */
package com.belmeza.f.a.b.io;

import com.belmeza.geometry2.Vector3;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reads basic data types: Strings, integers, points, buffers..
 *
 */
public class DataReader {
    private final DataOutputStream output = null;
    private final DataInputStream input;

    public DataReader(DataInputStream input) {
        this.input = input;
    }

    public String readString() throws IOException {
        int stringSize = input.readInt();
        // A length of -1 marks a null string. Any other length is read as that many bytes and
        // decoded with the platform default charset.
        if (stringSize == -1) {
            return null;
        }
        byte[] strData = new byte[stringSize];
        input.readFully(strData);
        return new String(strData);
    }

    public Vector3 readPoint() throws IOException {
        Vector3 point = new Vector3();
        point.x = input.readDouble();
        point.y = input.readDouble();
        point.z = input.readDouble();
        return point;
    }

    public ByteBuffer readBuffer(int dataSize) throws IOException {
        ByteBuffer data = ByteBuffer.allocateDirect(dataSize);
        byte[] tmp = new byte[256 * 1024];
        // Copies the data in chunks of at most 256 KiB. The returned buffer's position ends at
        // dataSize and is not reset here.
        for (int off = 0; off < dataSize; off += tmp.length) {
            int chunkSize = Math.min(tmp.length, dataSize - off);
            input.readFully(tmp, 0, chunkSize);
            data.put(tmp, 0, chunkSize);
        }
        return data;
    }
}
