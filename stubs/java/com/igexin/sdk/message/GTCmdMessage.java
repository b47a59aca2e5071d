// Stand-in for the Getui command-result message: the stand-in runs no commands, so none is ever made.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
