// Stand-in for engine.io-client's UTF8Exception, thrown when packets are encoded (outside code, shrunk copy).
package M8;

public class b_2 extends Exception {
}
