// Stand-in for the maker's SIC library (certificate trust between its machines; none exists here).
package com.velrino.java_sic;

public class SicException extends Exception
{
    public SicException(String message)
    {
        super(message);
    }
}
