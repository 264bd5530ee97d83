package net.teldato.hierophant.data.pojo;

/**
 * Reply of requests whose data is not read.
 */
public class FakePojo {
}
