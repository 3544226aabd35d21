/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.galvarel.patropatrinew.entities;

public class MakeApostData {

}
