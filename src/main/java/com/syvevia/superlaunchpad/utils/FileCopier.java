package com.syvevia.superlaunchpad.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies and deletes files and whole folders.
 */
public class FileCopier {

    /**
     * Copies a file, or a folder with everything in it, to target.
     */
    public void copy(File source, File target) throws IOException {
        if (source.isDirectory()) {
            target.mkdirs();
            String[] children = source.list();
            if (children == null) {
                throw new IOException("Cannot list " + source);
            }
            for (String child : children) {
                copy(new File(source, child), new File(target, child));
            }
            return;
        }
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                copy(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Copies what is left of in to out; closes neither.
     */
    public void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
