/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 */
package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页：pageNo 从 1 开始，pageSize 默认 10。
 */
public final class Page {
    final int no;
    final int size;
    int total;

    Page(int no, int size) {
        this.no = no < 1 ? 1 : no;
        this.size = size < 1 ? 10 : size;
    }

    /** 取本页的那一段；同时记下总数。 */
    <T> List<T> slice(List<T> all) {
        total = all.size();
        int from = (no - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    int pageCount() {
        return total == 0 ? 0 : (total + size - 1) / size;
    }
}
