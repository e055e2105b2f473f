// Stand-in for the Facebook SDK's GraphResponse: the empty answer of a GraphRequest (see README).
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
