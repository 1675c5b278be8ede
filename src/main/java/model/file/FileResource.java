/*
 * Wraps a File in Glide's SimpleResource and adds no behavior of its own.
 */
package model.file;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public class FileResource extends SimpleResource<File> {
    public FileResource(File file) {
        super(file);
    }
}
