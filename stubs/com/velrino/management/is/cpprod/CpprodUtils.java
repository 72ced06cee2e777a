// Stand-in for the maker's product registry (not to be had here): the answer to a question is the
// environment variable named after it, e.g. IS_P1_LOGIN_SERVER=true.
package com.velrino.management.is.cpprod;

public class CpprodUtils
{
    public enum Question
    {
        IS_P1_LOGIN_SERVER
    }

    public static boolean isTrue(String product, Question question)
    {
        return Boolean.parseBoolean(System.getenv(question.name()));
    }
}
