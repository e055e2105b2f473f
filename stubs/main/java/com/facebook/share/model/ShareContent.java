// Stand-in for the Facebook share SDK's ShareContent: what a share dialog is given (see README).
package com.facebook.share.model;

public abstract class ShareContent {
}
