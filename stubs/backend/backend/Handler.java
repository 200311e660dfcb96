/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 每个 functionid 对应一个 Handler。
 */
package backend;

/**
 * 一个接口调用的处理者。返回 {@link Reply}，或直接返回 body（视为成功）。
 * 业务失败时抛出 {@link Fail}。
 */
public interface Handler {
    Object handle(Call call) throws Exception;
}
