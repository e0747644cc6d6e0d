/*
 * Declares an empty class; it has no fields or methods.
 */
package org.cocos2dx.plugin;

public class VideoRecordHelper {
}
