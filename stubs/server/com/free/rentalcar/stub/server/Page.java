package com.free.rentalcar.stub.server;

/*
 * Part of the stand-in server (not the real server): a file or page served over GET.
 * Returns the body, or null for 404. The call's field(name) gives the query parameters.
 */
public interface Page {
    byte[] serve(Call c);
}
