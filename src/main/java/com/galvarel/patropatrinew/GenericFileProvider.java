/*
 * FileProvider subclass that adds no behavior; all file sharing comes from the base class.
 */
package com.galvarel.patropatrinew;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
