package com.kycq.library.json.parser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for the kycq library's TypeToken, which no registry serves: an anonymous subclass
 * captures its type argument, and getType() hands it out for the JSON parser.
 */
public abstract class TypeToken<T> {

    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
