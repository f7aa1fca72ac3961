// Stand-in for RongCloud IMLib io.rong.imlib.model.MessageContent (not served by any registry): the
// base of a message's content.
package io.rong.imlib.model;

public abstract class MessageContent {
}
