package com.kycq.library.basis.gadget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stand-in for the kycq library's FileSaveHandler, which no registry serves: it saves a
 * Serializable object to a file and reads it back.
 */
public class FileSaveHandler {

    public static boolean saveObject(String path, Object object) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The object saved at path, or null when there is none or it cannot be read. */
    public static Object readObject(String path) {
        if (!new File(path).exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean removeObject(String path) {
        return new File(path).delete();
    }
}
