package com.github.prilavio.kneeapp.pager.items.admin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the entries of one folder, without going into subfolders. With withDirs the folders are
 * listed along with the files, so a caller can step into them.
 */
public class FileFinder {
    private final boolean withDirs;

    public FileFinder(boolean withDirs) {
        this.withDirs = withDirs;
    }

    /**
     * An unreadable folder or a plain file gives an empty list.
     */
    public List<File> findAll(File dir) {
        List<File> found = new ArrayList<>();
        File[] entries = dir.listFiles();
        if (entries == null)
            return found;
        for (File el : entries) {
            if (el.isFile() || (withDirs && el.isDirectory()))
                found.add(el);
        }
        return found;
    }
}
