package com.drabefen.fastmeetingcloud.EventDto;

/**
 * A local picture to share, with its size in pixels (-1 when it could not be read).
 */
public class LocalFileDto extends BaseDto {
    private final String path;
    private final int width;
    private final int height;

    public LocalFileDto(int type, String path, int width, int height) {
        super(type);
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
