package com.drabefen.fastmeetingcloud.fragment;

/**
 * The media stream that a remote attendee shares, shown as a shared screen is.
 */
public class MediaShareFragment extends ShareScreenFragment {
}
