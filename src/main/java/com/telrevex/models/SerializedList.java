/*
 * Serializable ArrayList subtype that adds no state or methods.
 */
package com.telrevex.models;

import java.io.Serializable;
import java.util.ArrayList;

public class SerializedList<E> extends ArrayList<E> implements Serializable
{

}
