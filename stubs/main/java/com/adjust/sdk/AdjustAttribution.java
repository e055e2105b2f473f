// Stand-in for the Adjust SDK's AdjustAttribution: without Adjust's servers there is none (see README).
package com.adjust.sdk;

public class AdjustAttribution {
}
