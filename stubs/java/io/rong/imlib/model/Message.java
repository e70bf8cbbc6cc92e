// Stand-in for Rong IM's Message: a chat message. No IM server exists here, so none ever arrives.
package io.rong.imlib.model;

public class Message {
}
