package com.example.utils;

/**
 * Lets an adapter tell its host activity that the media lists changed.
 */
public interface Communicator {
    void event();
}
