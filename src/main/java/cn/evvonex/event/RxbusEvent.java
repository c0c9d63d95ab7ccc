package cn.evvonex.event;

/**
 * Event sent over RxBus: a type code and optional data.
 */
public class RxbusEvent<T> {

    private int type;
    private T data;

    public RxbusEvent(int type) {
        this.type = type;
    }

    public RxbusEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
