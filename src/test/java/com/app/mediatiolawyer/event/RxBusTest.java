package com.app.mediatiolawyer.event;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RxBusTest {

    @Test
    public void plainStickyAndUnsubscribe() {
        RxBus bus = RxBus.getDefault();
        List<Integer> plain = new ArrayList<>();
        List<Integer> sticky = new ArrayList<>();
        bus.postSticky(1);
        bus.addSubscription("plain", bus.toObservable(Integer.class).subscribe(plain::add));
        bus.addSubscription("sticky", bus.toObservableSticky(Integer.class).subscribe(sticky::add));
        bus.post(2);
        bus.unSubscribe("plain");
        bus.post(3);

        assertEquals(Arrays.asList(2), plain);
        assertEquals(Arrays.asList(1, 2, 3), sticky);
        bus.unSubscribe("sticky");
    }
}
