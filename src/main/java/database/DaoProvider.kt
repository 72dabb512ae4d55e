package database

/**
 * DAO 提供者接口
 *
 * 定义获取 DAO 实例的标准接口
 * 实现此接口后，可通过 DaoProviderRegistry 访问
 */
interface DaoProvider {

    /**
     * 获取指定类型的 DAO 实例
     *
     * @param daoClass DAO 接口的 Class 对象
     * @return DAO 实例
     */
    fun <T> getDao(daoClass: Class<T>): T
}
