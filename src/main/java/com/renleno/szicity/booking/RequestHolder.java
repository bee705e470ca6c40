/*
 * Empty class; each task in this package keeps the instance it is given.
 */
package com.renleno.szicity.booking;

public class RequestHolder
{
}
