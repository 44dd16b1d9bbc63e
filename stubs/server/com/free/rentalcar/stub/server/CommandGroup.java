package com.free.rentalcar.stub.server;

/*
 * Part of the stand-in server (not the real server): one part's commands and pages. Each part
 * keeps its own group in its own file and adds one line for it to Groups.ALL.
 */
public interface CommandGroup {
    void register(StandInServer server);
}
