// Stand-in for a billing purchase record (outside code). The stand-in store completes no
// purchase, so none is ever made; the game only names the type.
package com.d3.bill;

public class Purchase {
}
