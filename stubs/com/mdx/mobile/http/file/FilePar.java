// Stand-in for the mdx mobile framework (not served by any registry): the file-upload parameter type.
// The app only declares collections of it, so it has no members.
package com.mdx.mobile.http.file;

public class FilePar {
}
