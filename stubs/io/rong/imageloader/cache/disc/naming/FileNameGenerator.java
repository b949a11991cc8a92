// Stand-in for the RongCloud IM SDK 2.x (not served by a registry): in-memory conversations, no server.
package io.rong.imageloader.cache.disc.naming;

/** Turns a cache key (an address or path) into a file name. */
public interface FileNameGenerator {
    String generate(String key);
}
