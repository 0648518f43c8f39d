/*
 * Wires sources of values to their receivers for as long as a LifecycleOwner lives, passing each
 * value through a transform and dropping any null result. A Flow source is collected with launchIn
 * on the owner's lifecycleScope. A LiveData source is observed with the owner, and a FlowCollector
 * receiver is fed from a coroutine launched for each value. The three connection data classes hold
 * a source, a receiver and a connector; builder extensions create them, copy swaps the connector,
 * and the bind and observe methods start the work.
 */
package mvi

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * MVI binders expose APIs that provide event observing and projection.
 *
 * - Calling observeForever may not be easy to manage from the lifecycle
 *   perspective. Instead, a binder calls observe on the LiveData instance
 *   with its LifecycleOwner, filling the lifecycle gap.
 *
 * - It is generic and allows for:
 *      a. Flow to Flow and Flow to Observer bindings
 *      b. LiveData to Flow transitions.
 */
abstract class MviBinder<V>(protected val lifecycleOwner: LifecycleOwner) {

    /**
     * Within this class only renderWithNavigation calls it; subclasses supply the drawing of a
     * value.
     */
    abstract fun render(value: V)

    /** [render] under the name a screen calls it by: the view's interactions, navigation included. */
    fun renderWithNavigation(value: V) = render(value)

    /**
     * The default connector maps every value to null, so a connection bound without withConnector
     * delivers nothing to its consumer.
     */
    data class Connection<In, Out>(
        val producer: Flow<In>,
        val consumer: FlowCollector<Out>,
        val connector: (In) -> Out? = { null }
    )

    /**
     * As with Connection, the default connector drops every value until one is set with
     * withObserverConnector.
     */
    data class FlowObserverConnection<In, Out>(
        val producer: Flow<In>,
        val consumer: Observer<Out>,
        val connector: (In) -> Out? = { null }
    )

    /**
     * Its default connector likewise drops every value until withLiveDataConnector replaces it.
     */
    data class LiveDataFlowConnection<In, Out>(
        val producer: LiveData<In>,
        val consumer: FlowCollector<Out>,
        val connector: (In) -> Out? = { null }
    )

    protected fun <In, Out> bindFlow(
        producer: Flow<In>,
        consumer: FlowCollector<Out>,
        transformer: ((In) -> Out?)
    ) {
        // For example, with the values 1, 2 and 3 and a transformer that returns "odd1" for odd
        // input and null otherwise, the consumer receives "odd1" and then "odd3". Only those two
        // results are logged. Collection ends when lifecycleScope is cancelled at DESTROYED.
        // Unlike LiveData observation, it does not pause while the owner is stopped.
        producer
            .mapNotNull { value ->
                transformer(value)?.also { Log.d("MVI", "Transformed: $value => $it") }
            }
            .onEach(consumer::emit)
            .launchIn(lifecycleOwner.lifecycleScope)
    }

    protected fun <SrcEvent> observeFlow(
        flow: Flow<SrcEvent>,
        observer: Observer<SrcEvent>
    ) {
        // The identity transformer forwards every value, except that any null value of a nullable
        // SrcEvent is dropped by mapNotNull.
        observeFlowTransformed(flow, observer) { it }
    }

    protected fun <InputEvent, OutputEvent> observeFlowTransformed(
        flow: Flow<InputEvent>,
        observer: Observer<OutputEvent>,
        transformer: ((InputEvent) -> OutputEvent?)
    ) {
        // The observer is called in the collecting coroutine on the lifecycle scope, one value at
        // a time, for as long as that scope is active.
        flow
            .mapNotNull { value ->
                transformer(value)?.also { Log.d("MVI", "Transformed: $value => $it") }
            }
            .onEach(observer::onChanged)
            .launchIn(lifecycleOwner.lifecycleScope)
    }

    protected fun <InputEvent, OutputEvent> bindLiveData(
        producer: LiveData<InputEvent>,
        consumer: FlowCollector<OutputEvent>,
        connector: ((InputEvent) -> OutputEvent?)
    ) {
        // Each transformed value is emitted into the collector on the lifecycle scope
        val observer = Observer<OutputEvent> {
            // emit is a suspend function, and an Observer callback cannot suspend, so each value
            // gets its own coroutine in the owner's scope.
            lifecycleOwner.lifecycleScope.launch { consumer.emit(it) }
        }
        // The connector runs inside the LiveData callback in bindLiveDataPair; only non-null
        // results reach the emitting observer.
        bindLiveDataPair(Triple(producer, observer, connector))
    }

    /**
     * The connection's fields are passed straight to bindFlow, so the connector becomes the
     * transformer.
     */
    protected fun <In, Out> bindConnection(connection: Connection<In, Out>) =
        connection.run {
            bindFlow(producer, consumer, connector)
        }

    /**
     * Unpacks the connection into observeFlowTransformed, so a null from the connector skips the
     * observer.
     */
    protected fun <In, Out> observeConnection(connection: FlowObserverConnection<In, Out>) =
        connection.run {
            observeFlowTransformed(producer, consumer, connector)
        }

    /**
     * Starts a LiveData observation whose non-null mapped values are emitted into the
     * FlowCollector.
     */
    protected fun <In, Out> bindLiveDataConnection(connection: LiveDataFlowConnection<In, Out>) =
        connection.run {
            bindLiveData(producer, consumer, connector)
        }

    protected fun <In, OutputEvent> bindLiveDataPair(
        connection: Triple<LiveData<In>, Observer<OutputEvent>, (In) -> OutputEvent?>
    ) {
        // Destructures the Triple in its order: source, observer, mapping.
        val (srcObservable, observer, mapping) = connection
        // observe ties the subscription to the owner: values arrive only while the owner is at
        // least STARTED, and the observer is removed at DESTROYED.
        srcObservable
            .observe(lifecycleOwner) {
                val dstEvent = mapping(it)
                // A null mapping result is neither logged nor passed on, so the mapping acts as a
                // filter as well as a converter.
                if (dstEvent != null) {
                    Log.d("MVI", "Transformed: $it => $dstEvent")
                    observer.onChanged(dstEvent)
                }
            }
    }

    /**
     * The returned Connection still has the dropping default connector; chain withConnector before
     * binding it.
     */
    protected fun <In, Out> Flow<In>.connectFlow(observer: FlowCollector<Out>): Connection<In, Out> {
        return Connection(this, observer)
    }

    protected fun <In, Out> Flow<In>.connectFlowObserver(observer: Observer<Out>): FlowObserverConnection<In, Out> {
        return FlowObserverConnection(this, observer)
    }

    protected fun <In, Out> LiveData<In>.connectLiveData(consumer: FlowCollector<Out>)
            : LiveDataFlowConnection<In, Out> {
        return LiveDataFlowConnection(this, consumer)
    }

    /**
     * copy keeps the producer and consumer and returns a new Connection; the receiver itself is
     * left unchanged.
     */
    protected fun <In, Out> Connection<In, Out>.withConnector(connector: (In) -> Out?): Connection<In, Out> {
        return copy(connector = connector)
    }

    protected fun <In, Out> FlowObserverConnection<In, Out>.withObserverConnector(connector: (In) -> Out?)
            : FlowObserverConnection<In, Out> {
        return copy(connector = connector)
    }

    protected fun <In, Out> LiveDataFlowConnection<In, Out>.withLiveDataConnector(connector: (In) -> Out?)
            : LiveDataFlowConnection<In, Out> {
        return copy(connector = connector)
    }

    /**
     * Builds the Triple that bindLiveDataPair takes. Nothing is observed until that Triple is
     * bound.
     */
    protected fun <In, Out> Pair<LiveData<In>, Observer<Out>>.bindLiveDataConnectorPair(transformer: (In) -> Out?)
            : Triple<LiveData<In>, Observer<Out>, (In) -> Out?> {
        return Triple(first, second, transformer)
    }

    // The same bindings under the forms the binders call them in.
    @JvmName("bindThisConnection")
    protected fun <In, Out> Connection<In, Out>.bindConnection() = bindConnection(this)

    /**
     * The JvmName is needed because this extension compiles to the same JVM signature as
     * observeConnection(connection).
     */
    @JvmName("observeThisConnection")
    protected fun <In, Out> FlowObserverConnection<In, Out>.observeConnection() = observeConnection(this)

    /**
     * Renamed for the JVM because its erased signature matches bindLiveDataConnection(connection).
     */
    @JvmName("bindThisLiveDataConnection")
    protected fun <In, Out> LiveDataFlowConnection<In, Out>.bindLiveDataConnection() = bindLiveDataConnection(this)

    /**
     * Despite its name, this overload only builds a LiveDataFlowConnection with the default
     * connector; the receiver type picks it over the copy form.
     */
    protected fun <In, Out> LiveData<In>.withLiveDataConnector(consumer: FlowCollector<Out>) = connectLiveData(consumer)

    /**
     * The receiver here is a connection, so the call resolves to the copy overload that replaces
     * the connector.
     */
    protected fun <In, Out> LiveDataFlowConnection<In, Out>.withLiveDataMapper(connector: (In) -> Out?) =
        withLiveDataConnector(connector)

    /**
     * A Flow receiver selects this builder; a FlowObserverConnection receiver selects the
     * connector-replacing overload.
     */
    protected fun <In, Out> Flow<In>.withObserverConnector(observer: Observer<Out>) = connectFlowObserver(observer)

    protected fun <In, Out> FlowObserverConnection<In, Out>.withObserverMapper(connector: (In) -> Out?) =
        withObserverConnector(connector)

    /**
     * Renamed because the extension LiveData.connectLiveData(consumer) erases to the same JVM
     * signature.
     */
    @JvmName("connectLiveDataTo")
    protected fun <In, Out> connectLiveData(producer: LiveData<In>, consumer: FlowCollector<Out>) = producer.connectLiveData(consumer)
    protected fun <In, Out> streamInto(producer: LiveData<In>, consumer: FlowCollector<Out>) = producer.connectLiveData(consumer)
    protected fun <In, Out> LiveData<In>.connectTo(consumer: FlowCollector<Out>) = connectLiveData(consumer)
    /**
     * Returns a new connection; the caller must still bind it for any observation to start.
     */
    protected fun <In, Out> mapOutput(connection: LiveDataFlowConnection<In, Out>, connector: (In) -> Out?) =
        connection.withLiveDataConnector(connector)
    protected fun <In, Out> usingStream(connection: LiveDataFlowConnection<In, Out>, connector: (In) -> Out?) =
        connection.withLiveDataConnector(connector)
    protected fun <In, Out> LiveDataFlowConnection<In, Out>.mapState(connector: (In) -> Out?) = withLiveDataConnector(connector)
    /**
     * bind and bindStream both forward to bindLiveDataConnection and start observing at once.
     */
    protected fun <In, Out> bind(connection: LiveDataFlowConnection<In, Out>) = bindLiveDataConnection(connection)
    protected fun <In, Out> bindStream(connection: LiveDataFlowConnection<In, Out>) = bindLiveDataConnection(connection)

    protected fun <In, Out> FlowObserverConnection<In, Out>.mapAction(connector: (In) -> Out?) = withObserverConnector(connector)
    protected fun <In, Out> bindObserverConnection(connection: FlowObserverConnection<In, Out>) = observeConnection(connection)
    /**
     * Renamed for the JVM to avoid clashing with the non-extension
     * bindObserverConnection(connection).
     */
    @JvmName("bindThisObserverConnection")
    protected fun <In, Out> FlowObserverConnection<In, Out>.bindObserverConnection() = observeConnection(this)

    /**
     * mapPair, usingPair and pairConnection each only form the Triple; bindPair or
     * bindLiveDataPair starts it.
     */
    protected fun <In, Out> mapPair(pair: Pair<LiveData<In>, Observer<Out>>, transformer: (In) -> Out?) =
        pair.bindLiveDataConnectorPair(transformer)
    protected fun <In, Out> usingPair(pair: Pair<LiveData<In>, Observer<Out>>, transformer: (In) -> Out?) =
        pair.bindLiveDataConnectorPair(transformer)
    protected fun <In, Out> Pair<LiveData<In>, Observer<Out>>.pairConnection(transformer: (In) -> Out?) =
        bindLiveDataConnectorPair(transformer)
    protected fun <In, Out> bindPair(connection: Triple<LiveData<In>, Observer<Out>, (In) -> Out?>) = bindLiveDataPair(connection)
    /**
     * Renamed because the extension's erased signature equals bindLiveDataPair(connection).
     */
    @JvmName("bindThisLiveDataPair")
    protected fun <In, Out> Triple<LiveData<In>, Observer<Out>, (In) -> Out?>.bindLiveDataPair() = bindLiveDataPair(this)
    protected fun <In, Out> Triple<LiveData<In>, Observer<Out>, (In) -> Out?>.bindPairConnection() = bindLiveDataPair(this)

    @JvmName("connectFlowObserverTo")
    protected fun <In, Out> connectFlowObserver(producer: Flow<In>, observer: Observer<Out>) = producer.connectFlowObserver(observer)
    protected fun <In, Out> mapInput(connection: FlowObserverConnection<In, Out>, connector: (In) -> Out?) =
        connection.withObserverConnector(connector)
    protected fun <In, Out> bindInput(connection: FlowObserverConnection<In, Out>) = observeConnection(connection)

    /** Hands every value of the flow to the action while the owner lives. */
    protected fun <T> bindInteraction(flow: Flow<T>, action: (T) -> Unit) {
        // Every value, null included, reaches the action; there is no transform and no filtering
        // here.
        flow.onEach(action).launchIn(lifecycleOwner.lifecycleScope)
    }

    /** A LiveData and its observer, with the connector that maps between them. */
    protected fun <In, Out> bindLiveData(connection: Pair<LiveData<In>, Observer<Out>>, connector: (In) -> Out?) =
        connection.bindLiveDataConnectorPair(connector)

    /** The view's interactions, mapped, into a store or a reporter (observeFlowTransformed). */
    protected fun <In, Out> observeIR(flow: Flow<In>, observer: Observer<Out>, transformer: (In) -> Out?) =
        observeFlowTransformed(flow, observer, transformer)

    /**
     * Same path as observeIR: the transformer maps each value and nulls are skipped.
     */
    protected fun <In, Out> observeBus(flow: Flow<In>, observer: Observer<Out>, transformer: (In) -> Out?) =
        observeFlowTransformed(flow, observer, transformer)

    /** The view's interactions, mapped, to the in-app events tracker. */
    protected fun <In> bindEvent(flow: Flow<In>, tracker: tracking.InAppEventsTracker, transformer: (In) -> tracking.AnalyticsEvent?) =
        observeFlowTransformed(flow, Observer(tracker::trackEvent), transformer)

    /** The view's or a bus's flow into an observer (a store, a reporter), as the dlc card binds them. */
    protected fun <In, Out> flowInto(producer: Flow<In>, observer: Observer<Out>) = producer.connectFlowObserver(observer)
    /**
     * Replaces the connector by copy, leaving the given connection as it was.
     */
    protected fun <In, Out> usingFlow(connection: FlowObserverConnection<In, Out>, connector: (In) -> Out?) =
        connection.withObserverConnector(connector)
    /**
     * This overload of bindFlow takes a FlowObserverConnection and starts observing through
     * observeConnection.
     */
    protected fun <In, Out> bindFlow(connection: FlowObserverConnection<In, Out>) = observeConnection(connection)
    /**
     * The connection starts with the null connector; usingTracker must set one before bindTracker,
     * or the tracker receives nothing.
     */
    protected fun <In> flowIntoTracker(producer: Flow<In>, tracker: tracking.InAppEventsTracker) =
        producer.connectFlowObserver(Observer<tracking.AnalyticsEvent>(tracker::trackEvent))
    protected fun <In> usingTracker(connection: FlowObserverConnection<In, tracking.AnalyticsEvent>, connector: (In) -> tracking.AnalyticsEvent?) =
        connection.withObserverConnector(connector)
    protected fun <In> bindTracker(connection: FlowObserverConnection<In, tracking.AnalyticsEvent>) = observeConnection(connection)

    private companion object
}
