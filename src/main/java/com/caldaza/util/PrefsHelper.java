/*
 * Thin static wrappers over an Android Context for shared preferences, private directories and
 * files, and the external storage state. setContext must run first. The preference, directory and
 * openFileInput-based methods reach through the static context field and throw
 * NullPointerException before it is set.
 */
package com.caldaza.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PrefsHelper {

    static Context context;

    public static void setContext(Context context) {
        PrefsHelper.context = context;
    }

    public static SharedPreferences getSharedPrefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences(name, 0);
    }

    private static SharedPreferences.Editor openPrefsEditor(String name) {
        return getSharedPrefs(name).edit();
    }

    private static SharedPreferences getPrefs(String name) {
        return getSharedPrefs(name);
    }

    private static SharedPreferences.Editor editPrefs(String name) {
        return getSharedPrefs(name).edit();
    }

    private static File getDir(String name) {
        // Mode 0 is private, and the directory is created when absent.
        return context.getDir(name, 0);
    }

    private static String[] listFiles() {
        return context.fileList();
    }

    private static File getBillingDir() {
        return getDir("billing");
    }

    private static void saveBytes(String name, byte[] bytes) throws IOException {
        // name is used as a plain file path, resolved against the process working directory when
        // relative. It is not placed in the private files directory that readBytes and readText
        // open.
        File billing = new File(name);
        FileOutputStream fos = new FileOutputStream(billing);
        fos.write(bytes);
        fos.flush();
        fos.close();
    }

    private static void writeFile(String name, byte[] data) throws IOException {
        FileOutputStream fos = new FileOutputStream(new File(name));
        fos.write(data);
        fos.flush();
        fos.close();
    }

    private static byte[] readBytes(String name) throws IOException {
        FileInputStream fis = context.openFileInput(name);
        byte[] data = new byte[fis.available()];
        fis.read(data);
        fis.close();
        return data;
    }

    private static String readText(String name) throws IOException {
        FileInputStream fis = context.openFileInput(name);
        byte[] data = new byte[fis.available()];
        fis.read(data);
        fis.close();

        // Decodes with the platform default charset.
        return new String(data);
    }

    /**
     * Opens the private file for reading and returns its descriptor.
     */
    private static FileDescriptor getFileDescriptor(String name) throws IOException {
        return context.openFileInput(name).getFD();
    }

    private static FileInputStream openInput(String name) throws FileNotFoundException {
        return context.openFileInput(name);
    }

    private static boolean deleteFile(String path) {
        File file = new File(path);
        // Returns false when the file is absent or cannot be removed.
        return file.delete();
    }

    private static boolean isExternalMounted() {
        // Only the read-write MEDIA_MOUNTED state counts; a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static String getExternalPath() {
        try {
            // Returns null when the canonical path cannot be resolved.
            return Environment.getExternalStorageDirectory().getCanonicalPath();
        } catch (
                IOException e
                )

        {

        }
        return null;

    }
}
