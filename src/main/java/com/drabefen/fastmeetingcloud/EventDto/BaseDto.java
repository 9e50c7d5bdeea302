package com.drabefen.fastmeetingcloud.EventDto;

/**
 * An EventBus event of the meeting screen; its type code says what happened.
 */
public class BaseDto {
    private final int type;

    public BaseDto(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
