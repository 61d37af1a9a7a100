// Stand-in for the RichAuth one-click login SDK (com.rich.oauth), a sign-in service: the login
// page's look. The stand-in shows no page, so it holds nothing.
package com.rich.oauth.core;

public class UIConfigBuild {
}
