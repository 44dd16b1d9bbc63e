package com.free.rentalcar.stub.server;

/* Part of the stand-in server (not the real server): the command groups it starts with, one line per part. */
final class Groups {
    static final CommandGroup[] ALL = {
        new StartCommands(),
        new ChargeCommands(),
        new OrderCommands(),
        new RentCommands(),
        new UpgradeCommands(),
        new WalletCommands(),
        new MeCommands(),
        new LoginCommands(),
    };
}
